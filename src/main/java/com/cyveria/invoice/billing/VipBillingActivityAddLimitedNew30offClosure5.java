/*
 * Captures the generic type List<LimitTypeMonthlyBean> in a TypeToken subclass, so Gson can
 * deserialize JSON into that list despite type erasure.
 */
package com.cyveria.invoice.billing;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.LimitTypeMonthlyBean;

import java.util.List;

class VipBillingActivityAddLimitedNew30offClosure5 extends TypeToken<List<LimitTypeMonthlyBean>> {
    public VipBillingActivityAddLimitedNew30offClosure5() {}
}
