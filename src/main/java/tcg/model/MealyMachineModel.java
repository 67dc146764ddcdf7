/*
 * Builds a lookup copy of a Mealy machine: states are stored by integer ID as StateModel, and each
 * input symbol of each source transition gets its own TransitionModel. The constructor must load
 * states before transitions, because transitions find their end states in the states table.
 * Successor and output queries scan all transitions for a matching source state and input.
 * getStateAfterInput walks a delimiter-separated input sequence and remembers the last sequence
 * and state, so a longer sequence with that prefix resumes instead of restarting. The sorted
 * distinct input symbols are computed on first request and cached.
 */
package tcg.model;

import automata.State;
import automata.Transition;
import automata.mm.MMTransition;
import automata.mm.MealyMachine;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Copy of a MealyMachine's states and transitions, used to look up
 * successor states and outputs for input sequences.
 */
public class MealyMachineModel {

    /**
     * Taken from the states table by the source machine's initial state ID; getStateAfterInput
     * starts its walks here.
     */
    public StateModel initialState;
    //map id to stateModel
    public Hashtable states = new Hashtable();
    /**
     * Holds TransitionModel values keyed by their hashCode wrapped in an Integer; a later entry
     * with an equal key replaces the earlier one.
     */
    public Hashtable transitions = new Hashtable();

    public MealyMachineModel() {
        states = new Hashtable();
        transitions = new Hashtable();
    }

    public MealyMachineModel(MealyMachine mm) {
        this();

        loadStatesFromOther(mm.getStates());
        loadTransitionsFromOther(mm.getTransitions());

        // Looks up the StateModel already created, so this is the same object that the transitions
        // refer to.
        initialState = (StateModel) states.get(new Integer(mm.getInitialState().getID()));
    }

    /**
     * Each input in a transition's input list becomes its own TransitionModel with the same end
     * states and output, so a transition on inputs a and b yields two entries.
     */
    private void loadTransitionsFromOther(Transition[] transitions) {
        for(int i = 0; i < transitions.length; i++) {
            MMTransition currentTransition = (MMTransition) transitions[i];

            // Both end states must already be in the states table; an ID with no entry gives null
            // here.
            StateModel fromState = (StateModel) this.states.get(
                new Integer(currentTransition.getFromState().getID()));
            StateModel toState = (StateModel) this.states.get(
                new Integer(currentTransition.getToState().getID()));

            Iterator inputIt = currentTransition.getInputList().iterator();
            String output = currentTransition.getOutputToWrite();
            while(inputIt.hasNext()) {
                TransitionModel newTransition = new TransitionModel(fromState, toState,
                            (String)inputIt.next(), output);
                this.transitions.put(new Integer(newTransition.hashCode()), newTransition);
            }
        }
    }

    private void loadStatesFromOther(State[] states) {
        for(int i = 0; i < states.length; i++) {
            this.states.put(new Integer(states[i].getID()), new StateModel(states[i]));
        }
    }

    public int getNumberOfStates() {
        return this.states.size();
    }

    /**
     * Scans every transition on each call, matching source states by ID through StateModel.equals.
     */
    public LinkedList getTransitionsFrom(StateModel state) {
        LinkedList list = new LinkedList();
        for(Iterator it = this.transitions.values().iterator(); it.hasNext(); ) {
            TransitionModel currentTransition = (TransitionModel)it.next();
            if(currentTransition.getFromState().equals(state)) {
                list.add(currentTransition);
            }
        }
        return list;
    }

    /**
     * Example: after "a:b", a call with "a:b:c" strips "a:b:" and steps only on "c" from the
     * remembered state, while "a:bc" or "x:a" fails the check and starts over at the initial
     * state. An empty input has no tokens and returns the start state.
     */
    public StateModel getStateAfterInput(String input) {
        StateModel currentState = initialState;
        String partialInput = input;
        // An empty lastSequence means there was no earlier call, so there is nothing to resume.
        if(!this.lastSequence.equals("") &&
           input.startsWith(this.lastSequence + MealyMachineModel.DELIMITER)) {
            // the length +1 is added for the seperator
            partialInput = input.substring(this.lastSequence.length() +
            MealyMachineModel.DELIMITER.length());

            //we start in the state we currently are in
            currentState = lastState;
        }
        StringTokenizer st = new StringTokenizer(partialInput, MealyMachineModel.DELIMITER);
        while(st.hasMoreTokens()) {
            // Once a token has no matching transition the state becomes null and stays null for
            // the remaining tokens, since no transition has a null source.
            currentState = this.getNextStateOnInputFromState(st.nextToken(), currentState);
        }
        // Both fields belong to this model and are kept for the prefix check on the next call.
        lastState = currentState;
        this.lastSequence = input;
        return currentState;
    }

    private String lastSequence = "";
    private StateModel lastState;

    /**
     * Returns the target of the first transition from state on input, or null if none matches; the
     * order follows the Hashtable, so with several matches the choice is not fixed.
     */
    private StateModel getNextStateOnInputFromState(String input, StateModel state) {
        LinkedList transitions = getTransitionsFrom(state);
        for(Iterator it = transitions.iterator(); it.hasNext(); ) {
            TransitionModel currentTransition = (TransitionModel)it.next();
            if(currentTransition.getInput().equals(input)) {
                return currentTransition.getToState();
            }
        }
        return null;
    }

    /**
     * Same scan as getNextStateOnInputFromState, but it yields the output; null if no transition
     * matches.
     */
    private String getOutputOnInputFromState(String input, StateModel state) {
        LinkedList transitions = getTransitionsFrom(state);
        for(Iterator it = transitions.iterator(); it.hasNext(); ) {
            TransitionModel currentTransition = (TransitionModel)it.next();
            if(currentTransition.getInput().equals(input)) {
                return currentTransition.getOutput();
            }
        }
        return null;
    }


    /**
     * Separates the symbols in input sequences and in the output strings that getOutputOn builds.
     */
    public static final String DELIMITER = ":";

    private String[] cachedSymbols;

    /**
     * Forces the symbol cache to be built first so that its length is available.
     */
    public int getNumberOfSymbols() {
        if(this.cachedSymbols == null) {
            getSymbols();
        }
        return this.cachedSymbols.length;
    }

    /**
     * Collects the distinct inputs through a HashSet and sorts them so the array suits binary
     * search; it is computed once, so later changes to transitions are not reflected.
     */
    public String[] getSymbols() {
        if(cachedSymbols == null) {
            HashSet set = new HashSet();
            for(Iterator it = this.transitions.values().iterator(); it.hasNext(); ) {
                TransitionModel currentTransition = (TransitionModel)it.next();
                set.add(currentTransition.getInput());
            }
            cachedSymbols = new String[set.size()];
            Iterator it = set.iterator();
            for(int i = 0; i<cachedSymbols.length; i++) {
                cachedSymbols[i] = (String)it.next();
            }
            Arrays.sort(cachedSymbols);
        }
        return cachedSymbols;
    }

    /**
     * Returns the position in the sorted symbol array, or a negative value from
     * Arrays.binarySearch if the symbol is absent.
     */
    public int getIndexOfSymbol(String s) {
        if(this.cachedSymbols == null) {
            getSymbols();
        }
        return Arrays.binarySearch(cachedSymbols, s);
    }

    /**
     * Recursive: for "a:b" from state 3, it emits the output of a at state 3, then the delimiter,
     * then the output of b at the state a leads to. That state is passed back in by ID through
     * StateModel.hashCode. The limit of 2 on split keeps the rest of the sequence intact for the
     * recursive call.
     */
    public String getOutputOn(int fromState, String sequence) {
        String[] split = sequence.split(DELIMITER, 2);
        String rest = "";
        if(split.length > 1) {
            rest = DELIMITER + this.getOutputOn(this.getNextStateOnInputFromState(
                split[0], (StateModel)this.states.get(new Integer(fromState))).hashCode(),
                split[1]);
        }
        return this.getOutputOnInputFromState(split[0], (StateModel)this.states.get(new Integer(fromState))) + rest;
    }
}
