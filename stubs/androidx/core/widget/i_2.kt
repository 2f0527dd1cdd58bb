// Stand-in for NestedScrollView's one-argument scroll listener of another version (obfuscated name).
package androidx.core.widget

interface i_2 {
    fun b(v: NestedScrollView?)
}
