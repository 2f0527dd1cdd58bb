// Stand-in for emoji2's package-private EmojiProcessor.EmojiProcessCallback (obfuscated name of another version).
package androidx.emoji2.text

interface o_2 {
    fun n(charSequence: CharSequence, start: Int, end: Int, metadata: TypefaceEmojiRasterizer): Boolean

    fun getResult(): Any
}
