/*
 * Holds a string and an int position, and plays two roles. As a cursor, hasNext, peek and expect
 * step through the text, and readUntil and readRequired consume runs of characters matched by a
 * Guava CharMatcher. Failed checks throw IllegalStateException. forString parses a number prefix
 * and returns the remaining digits with the radix stored in position. As a BinderCall, call builds
 * an AccountChangeEventsRequest with the text as account name and the position as event index. It
 * sends the request over the binder, checks the reply and returns its events.
 */
package com.cyveria.invoice.activity;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.auth.zzd;
import com.google.android.gms.internal.auth.zzf;
import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;

import auth.BinderCall;

import java.io.IOException;

public final class StringCursor
implements BinderCall {
    public String text;
    public int position;

    public StringCursor(String text, int position) {
        this.text = text;
        this.position = position;
    }

    public StringCursor() {
    }

    /** Strips a hex ("0x", "0X", "#") or octal ("0") prefix; the position holds the radix. */
    public static StringCursor forString(String value) {
        if (value.length() == 0) {
            throw new NumberFormatException("empty string");
        }
        // Examples: "0x1F" gives "1F" with radix 16, "#ff" gives "ff" with 16, "017" gives "17"
        // with 8, while "0" and "42" keep their text with radix 10.
        char first = value.charAt(0);
        boolean hexPrefix = value.startsWith("0x");
        int radix = 16;
        if (!hexPrefix && !value.startsWith("0X")) {
            if (first == '#') {
                value = value.substring(1);
            } else if (first == '0' && value.length() > 1) {
                value = value.substring(1);
                radix = 8;
            } else {
                radix = 10;
            }
        } else {
            value = value.substring(2);
        }
        return new StringCursor(value, radix);
    }

    public void expect(char expected) {
        Preconditions.checkState(this.hasNext());
        Preconditions.checkState(this.peek() == expected);
        this.position++;
    }

    public String readRequired(CharMatcher charMatcher) {
        int start = this.position;
        String result = this.readUntil(charMatcher);
        // A run of length zero fails this check, so at least one matching character must be
        // consumed.
        Preconditions.checkState(this.position != start);
        return result;
    }

    public String readUntil(CharMatcher charMatcher) {
        Preconditions.checkState(this.hasNext());
        int start = this.position;
        CharMatcher negated = charMatcher.negate();
        String text = this.text;
        // indexIn on the negated matcher finds the first character that does not match, or returns
        // -1 when all the rest matches. -1 makes hasNext false, so the rest of the text is
        // returned. For example, in "abc;d" from 0 with a letter matcher, position becomes 3 and
        // "abc" is returned.
        this.position = negated.indexIn(text, start);
        return this.hasNext() ? text.substring(start, this.position) : text.substring(start);
    }

    @Override
    public Object call(IBinder binder) throws RemoteException, IOException {
        AccountChangeEventsResponse response = com.google.android.gms.internal.auth.zze.zzb(binder)
                .zzh(new AccountChangeEventsRequest().setAccountName(this.text).setEventIndex(this.position));
        // The reply is checked before its events are returned.
        speech.AnalyticsLogger.checkReply(response);
        return response.getEvents();
    }

    public boolean hasNext() {
        int position = this.position;
        return position >= 0 && position < this.text.length();
    }

    public char peek() {
        Preconditions.checkState(this.hasNext());
        return this.text.charAt(this.position);
    }
}
