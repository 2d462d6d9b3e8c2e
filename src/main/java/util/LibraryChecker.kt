package util

import reflection.ClassUtils

/** The class-path check (reflection.ClassUtils) under the name ConsentManager uses. */
object LibraryChecker {
    @JvmStatic
    fun hasClass(className: String) = ClassUtils.isClassPresent(className)
}
