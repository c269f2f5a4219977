/*
 * Gson TypeToken subclass capturing Document as a reflective type for parsing.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.Document

class DocumentTypeToken2 : TypeToken<Document>()
