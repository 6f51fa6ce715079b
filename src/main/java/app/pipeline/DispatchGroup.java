/*
 * Builds three stages from a DispatchConfig, registers each with the pipeline builder, and
 * rebroadcasts any change of those stages to its own listeners. The constructor subscribes this
 * object to all three stages, so every listener added later through addListener hears changes from
 * any of them.
 */
package app.pipeline;

import app.assembly.PipelineBuilder;
import app.model.DispatchConfig;
import app.stage.Stage;
import app.stage.StageListener;

import java.util.List;

public final class DispatchGroup implements PipelineElement, StageListener {
    public final boolean enabled;
    public final int count;
    public final Stage stageOne;
    public final Stage stageTwo;
    public final Stage stageThree;
    /**
     * Listeners called by onStageChanged in order of registration; duplicates are kept and are
     * called once per registration.
     */
    public final java.util.ArrayList listeners;

    public DispatchGroup(PipelineBuilder builder, DispatchConfig config) {
        super();
        listeners = new java.util.ArrayList();
        enabled = config.dispatchEnabled;
        count = config.dispatchCount;
        stageOne = config.stageOneHandle.createStage();
        stageTwo = config.stageTwoHandle.createStage();
        stageThree = config.stageThreeHandle.createStage();
        builder.addStage(stageOne);
        builder.addStage(stageTwo);
        builder.addStage(stageThree);
        // Subscribed only after the stages are built and added to the builder.
        stageOne.addListener(this);
        stageTwo.addListener(this);
        stageThree.addListener(this);
    }

    public final void addListener(StageListener listener) {
        listeners.add(listener);
    }

    // Forwards a change of any stage to every registered listener.
    @Override
    public final void onStageChanged() {
        // The size is read again on each pass, so a listener added during dispatch is also called
        // in the same pass.
        int index = 0;
        while (index < listeners.size()) {
            Object item = listeners.get(index);
            ((StageListener) item).onStageChanged();
            index = index + 1;
        }
    }

    /**
     * Both lists are ignored; this element keeps no contents of its own.
     */
    @Override
    public final void setContents(List itemA, List itemB) {
        return;
    }
}
