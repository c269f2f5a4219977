/*
 * Wraps an HTML fragment in a complete utf-8 page. The page uses a device-width, non-zoomable
 * viewport, paragraphs without margins, images scaled down to fit the width, 10px/15px body
 * margins and 13px #333333 text.
 */
package com.soldatix.training.util

object HtmlContentWrapper {
    fun wrapHtml(text: String): String {
        // text is inserted unescaped, so any markup in it becomes part of the page.
        return "<html>" +
            "  <head>" +
            "    <meta charset=\"utf-8\">" +
            "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">" +
            "    <style type=\"text/css\">" +
            "        p { padding: 0 !important; margin: 0 !important; }" +
            "        img { max-width: 100% !important; height: auto !important }" +
            "        body { margin: 10.0px 15.0px 10.0px 15.0px !important; padding: 0 !important;}" +
            "    </style>" +
            "  </head>" +
            "  <body style=\"margin:0;word-wrap:break-word;\">" +
            "    <div id=\"contentDiv\" style=\"width: 100%;font-size: 13.0px;color: #333333;height:auto;word-break: break-word;\">" +
            text +
            "    </div>" +
            "  </body>" +
            "</html>"
    }
}
