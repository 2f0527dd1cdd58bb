// Stand-in for glide's DefaultImageHeaderParser.Reader of another version (obfuscated j4.i_2): package-private in the served 4.16.
package app.callback

interface ImageHeaderReader {
    fun j(): Int
    fun f(): Int
    fun skip(count: Long): Long
}
