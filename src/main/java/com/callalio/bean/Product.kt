/*
 * Declares Product as an empty class with no properties or methods.
 */
package com.callalio.bean

class Product {
}
