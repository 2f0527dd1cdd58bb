package com.cyveria.invoice.activity.debug;

import com.cyveria.invoice.model.LimitTypeMonthlyBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Gson type of the stored monthly limit records read by the debug data page. */
public final class DebugSetDataActivity$1 extends TypeToken<List<LimitTypeMonthlyBean>> {
}
