/*
 * Identifies a machine state only by its integer ID: equality compares IDs, and the hash code is
 * the ID itself.
 */
package tcg.model;

import automata.State;

public class StateModel {

    private int id;

    public StateModel(State state) {
        this.id = state.getID();
    }

    public boolean equals(Object obj) {
        if(obj instanceof StateModel) {
            return this.id == ((StateModel)obj).id;
        }
        return false;
    }

    public int hashCode() {
        return this.id;
    }


}
