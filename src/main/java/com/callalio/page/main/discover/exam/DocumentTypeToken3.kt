/*
 * Gson TypeToken subclass giving Gson the Document type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.Document

class DocumentTypeToken3 : TypeToken<Document>()
