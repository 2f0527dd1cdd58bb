/*
 * A second Gson type token for List<Payments>, so a parameterized list type survives erasure.
 */
package com.cyveria.invoice.fragment;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Payments;

import java.util.List;

class InvoiceFragmentClosure18 extends TypeToken<List<Payments>> {
	public InvoiceFragmentClosure18() {
	}
}
