/*
 * Gson TypeToken that keeps the List<LimitTypeMonthlyBean> element type for parsing JSON.
 */
package com.cyveria.invoice.util;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.LimitTypeMonthlyBean;

import java.util.List;

class NetworkTimeUtilClosure5 extends TypeToken<List<LimitTypeMonthlyBean>> {
    public NetworkTimeUtilClosure5() {
    }
}
