/*
 * Gson exclusion rule that drops seven fields by name from every class while never skipping a
 * whole class.
 */
package com.cyveria.invoice.backup;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public final class SyncFieldExclusionStrategy implements ExclusionStrategy {
    @Override
    public final boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    public final boolean shouldSkipField(FieldAttributes fieldAttributes) {
        // Matching uses the bare field name only, so a field with any of these names is skipped in
        // every class Gson processes with this strategy, whatever its declaring type.
        return "baseObjId".equals(fieldAttributes.getName()) || "associatedModelsMapWithFK".equals(fieldAttributes.getName()) || "associatedModelsMapWithoutFK".equals(fieldAttributes.getName()) || "associatedModelsMapForJoinTable".equals(fieldAttributes.getName()) || "listToClearSelfFK".equals(fieldAttributes.getName()) || "listToClearAssociatedFK".equals(fieldAttributes.getName()) || "fieldsToSetToDefault".equals(fieldAttributes.getName());
    }
}
