/*
 * Holds ArrayList<Client> for Gson, so elements become Client objects, not generic maps.
 */
package com.cyveria.invoice.backup;

import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.model.Client;

import java.util.ArrayList;

class SyncHelperClosure35 extends TypeToken<ArrayList<Client>> {
    public SyncHelperClosure35() {}
}
