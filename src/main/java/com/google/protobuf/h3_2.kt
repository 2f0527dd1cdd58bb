/*
 * InputStream over one of three sources, chosen by kind: 0 reads a ByteBuffer, 1 drains a
 * buffers.Buffer, and 2 reads a RealBufferedSource, refilling its buffer 8192 bytes at a time from
 * the underlying source. Only kind 0 supports mark and reset. Kind 2 throws IOException once its
 * source is closed, and closing the stream closes that source.
 */
package com.google.protobuf

import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.InvalidMarkException

class h3_2 : InputStream {
  val kind: Int
  val source: Any

  constructor(source: buffers.BufferedSource, kind: Int) : super() {
    this.kind = kind
    this.source = source
  }

  constructor(byteString: NioByteString) : super() {
    kind = 0
    // slice() gives an independent position, so reading does not move the byte string's own
    // buffer.
    source = byteString.buffer.slice()
  }

  override fun available(): Int = when (kind) {
    0 -> (source as ByteBuffer).remaining()
    // Buffer sizes are longs, so they are capped at Int.MAX_VALUE.
    1 -> (source as buffers.Buffer).size.coerceAtMost(Integer.MAX_VALUE.toLong()).toInt()
    else -> {
      source as buffers.RealBufferedSource
      if (source.closed) throw IOException("closed")
      source.buffer.size.coerceAtMost(Integer.MAX_VALUE.toLong()).toInt()
    }
  }

  override fun close() {
    when (kind) {
      // Closing does nothing for an in-memory buffer.
      1 -> {}
      2 -> {
        source as buffers.RealBufferedSource
        source.close()
      }
      else -> {
        super.close()
      }
    }
  }

  override fun mark(readlimit: Int) {
    when (kind) {
      0 -> {
        (source as Buffer).mark()
      }
      else -> {
        super.mark(readlimit)
      }
    }
  }

  override fun markSupported(): Boolean = when (kind) {
    0 -> true
    else -> super.markSupported()
  }

  override fun read(): Int = when (kind) {
    0 -> {
      source as ByteBuffer
      when {
        // Masking with 0xff returns bytes as 0..255, keeping -1 free for end of stream.
        !source.hasRemaining() -> -1
        else -> source.get().toInt() and 0xff
      }
    }
    1 -> {
      source as buffers.Buffer
      when {
        source.size > 0L -> source.readByte().toInt() and 0xff
        else -> -1
      }
    }
    else -> {
      source as buffers.RealBufferedSource
      if (source.closed) throw IOException("closed")
      val buffer = source.buffer
      when {
        buffer.size == 0L -> when {
          // Pulls up to 8192 bytes only when the buffer is empty; -1 from the source means end of
          // stream.
          source.source.read(buffer, 8192L) == -1L -> -1
          else -> buffer.readByte().toInt() and 0xff
        }
        else -> buffer.readByte().toInt() and 0xff
      }
    }
  }

  override fun read(b: ByteArray, off: Int, len: Int): Int = when (kind) {
    0 -> {
      source as ByteBuffer
      when {
        !source.hasRemaining() -> {
          -1
        }
        else -> {
          // Copies at most what remains: len 10 with 4 bytes left returns 4.
          val size = len.coerceAtMost(source.remaining())
          source.get(b, off, size)
          size
        }
      }
    }
    1 -> {
      source as buffers.Buffer
      source.read(b, off, len)
    }
    else -> {
      source as buffers.RealBufferedSource
      if (source.closed) throw IOException("closed")
      // Rejects an offset and length that do not fit in b before any read.
      buffers.Util.checkOffsetAndCount(b.size.toLong(), off.toLong(), len.toLong())
      val buffer = source.buffer
      when {
        buffer.size == 0L -> when {
          source.source.read(buffer, 8192L) == -1L -> -1
          else -> buffer.read(b, off, len)
        }
        else -> buffer.read(b, off, len)
      }
    }
  }

  override fun reset() {
    when (kind) {
      0 -> {
        try {
          (source as Buffer).reset()
        } catch (e: InvalidMarkException) {
          // Reset without a prior mark raises InvalidMarkException, which is rethrown as
          // IOException.
          throw IOException(e)
        }
      }
      else -> {
        super.reset()
      }
    }
  }

  override fun toString(): String = when (kind) {
    1 -> "$source.inputStream()"
    2 -> "$source.inputStream()"
    else -> super.toString()
  }
}
