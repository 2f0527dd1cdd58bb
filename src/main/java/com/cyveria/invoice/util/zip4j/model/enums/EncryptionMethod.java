/*
 * Enumerates four encryption methods, from no encryption up to AES.
 */
package com.cyveria.invoice.util.zip4j.model.enums;

public enum EncryptionMethod {
    NONE,
    ZIP_STANDARD,
    ZIP_STANDARD_VARIANT_STRONG,
    AES
}
