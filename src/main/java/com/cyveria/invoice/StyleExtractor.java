/*
 * Returns a TemplateStyle's style int; any other argument type throws ClassCastException.
 */
package com.cyveria.invoice;

import com.cyveria.invoice.model.TemplateStyle;

import java.util.function.ToIntFunction;

public final class StyleExtractor implements ToIntFunction {
   @Override
   public final int applyAsInt(Object obj) {
      return ((TemplateStyle)obj).style;
   }
}
