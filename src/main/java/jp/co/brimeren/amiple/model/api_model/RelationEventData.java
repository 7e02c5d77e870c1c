/*
 * Holds a related event's id and title from JSON and defines equality by id alone, so collections
 * treat entries with the same id as duplicates.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RelationEventData implements Serializable {
    @SerializedName("relation_event_id")
    private String relation_event_id;
    @SerializedName("relation_event_title")
    private String relation_event_title;

    @Override
    public boolean equals(Object o) {
        // The title is ignored: two entries whose ids are both "7" are equal whatever their
        // titles, and two null ids also compare equal.
        if (o instanceof RelationEventData) {
            String otherId = ((RelationEventData) o).getRelationEventId();
            return relation_event_id == null ? otherId == null : relation_event_id.equals(otherId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, with 0 for null, so equal objects always share
        // a hash code, as HashSet and HashMap require.
        return relation_event_id == null ? 0 : relation_event_id.hashCode();
    }

    public String getRelationEventId() {
        return relation_event_id;
    }

    public String getRelationEventTitle() {
        return relation_event_title;
    }

    public void setRelationEventId(String relation_event_id) {
        this.relation_event_id = relation_event_id;
    }

    public void setRelationEventTitle(String relation_event_title) {
        this.relation_event_title = relation_event_title;
    }
}
