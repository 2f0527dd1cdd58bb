// Stand-in for play-services-measurement's internal function-registering callback (obfuscated name of another version).
package com.google.android.gms.internal.measurement

interface e_2 {
    fun k(callback: zzap?): zzg?
}
