/*
 * Gson TypeToken subclass that captures the BookLists type for JSON parsing.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.BookLists

internal class BookListsToken: TypeToken<BookLists>()
