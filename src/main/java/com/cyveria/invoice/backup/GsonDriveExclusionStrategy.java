/*
 * Gson exclusion rule that keeps every class but leaves seven fields out of serialized and parsed
 * JSON.
 */
package com.cyveria.invoice.backup;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public final class GsonDriveExclusionStrategy implements ExclusionStrategy {
    @Override
    public final boolean shouldSkipClass(Class clazz) {
        return false;
    }

    @Override
    public final boolean shouldSkipField(FieldAttributes fieldAttributes) {
        // Matching is by field name alone, in whatever class the field is declared.
        return "baseObjId".equals(fieldAttributes.getName()) || "associatedModelsMapWithFK".equals(fieldAttributes.getName()) || "associatedModelsMapWithoutFK".equals(fieldAttributes.getName()) || "associatedModelsMapForJoinTable".equals(fieldAttributes.getName()) || "listToClearSelfFK".equals(fieldAttributes.getName()) || "listToClearAssociatedFK".equals(fieldAttributes.getName()) || "fieldsToSetToDefault".equals(fieldAttributes.getName());
    }
}
