/*
 * Gson type token that captures Document for parsing JSON into it.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.Document

class DocumentTypeToken internal constructor() : TypeToken<Document>()
