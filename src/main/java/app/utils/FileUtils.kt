/*
 * Whole-file text helpers: readFile decodes with the named charset, and writeFile replaces the
 * file's content as UTF-8.
 */
package app.utils

import java.io.File

object FileUtils {
    fun readFile(file: File, charsetName: String): String = file.readText(charset(charsetName))

    fun writeFile(file: File, content: String) = file.writeText(content)
}
