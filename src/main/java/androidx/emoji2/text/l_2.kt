package androidx.emoji2.text

import java.util.concurrent.ThreadPoolExecutor

/** EmojiCompat's background load callback: hands the result on, then shuts the loader's executor down. */
class l_2(val callback: EmojiCompat.MetadataRepoLoaderCallback, val executor: ThreadPoolExecutor) :
    EmojiCompat.MetadataRepoLoaderCallback() {

    /**
     * Shutdown sits in finally so the executor stops even when the wrapped callback throws. The
     * exception still reaches the caller.
     */
    override fun onLoaded(metadataRepo: MetadataRepo) {
        try {
            callback.onLoaded(metadataRepo)
        } finally {
            executor.shutdown()
        }
    }

    /**
     * Failure also ends the load, so it shuts the executor down the same way success does.
     */
    override fun onFailed(throwable: Throwable?) {
        try {
            callback.onFailed(throwable)
        } finally {
            executor.shutdown()
        }
    }
}
