/*
 * Captures the Document type for Gson through a TypeToken subclass.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.Document

class DocumentTypeToken : TypeToken<Document>()
