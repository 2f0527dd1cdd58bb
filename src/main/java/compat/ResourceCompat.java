package compat;

import androidx.core.content.ContextCompat;

/** androidx ContextCompat under the name the paywall screens use. */
public class ResourceCompat extends ContextCompat {
}
