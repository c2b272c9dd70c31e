/*
 * Changes the TV volume by a signed step, picking one of two strategies depending on whether the
 * current TV supports reading its volume. Without volume reading it sends one volume-key remote
 * command per unit of the step. With volume reading it first asks for the current level, and its
 * response callback sends an absolute set-volume command. Failures of the nested commands are
 * ignored.
 */
package com.welderia.supertvcommunicator;

/**
 * Adjusts the volume by the given step, either with repeated volume key presses
 * or by reading the current volume and setting the adjusted value.
 */
public abstract class AdjustVolumeByCommand extends UnresponsiveCommand {

    private final int volumeStep;

    public AdjustVolumeByCommand(int volumeStep) {

        this.volumeStep = volumeStep;
    }

    @Override
    void dispatch(BaseCommand command) {
        // The sign picks the key and the magnitude sets the count: a step of -3 sends
        // BUTTON_VOL_DOWN three times, and a step of 0 sends nothing.
        if(!VSSuperTVCommunicator.getInstance().getTV().isGetVolumeEnabled()){
            String buttonCommand;
            if (volumeStep < 0)
                buttonCommand = "BUTTON_VOL_DOWN";
            else
                buttonCommand = "BUTTON_VOL_UP";

            for (int i = 0; i < Math.abs(volumeStep); i++) {
                RemoteCommand adjustVolumeCommand = new RemoteCommand(buttonCommand) {
                    @Override
                    public void onFailure(StatusCode error) {}
                };

                adjustVolumeCommand.sendToTV(adjustVolumeCommand);

                try{
                    // Waits 300 ms between presses, so a step of 5 keeps this thread busy for
                    // about 1.5 seconds. Because dispatch runs inside sendToTV's synchronized
                    // block, the thread holds the command lock the whole time.
                    Thread.sleep(300);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }

        }
        else {
            ResponsiveCommand getVolumeCommand = new GetVolumeCommand() {
                @Override
                public void onResponseReady(int currentVolume) {
                    // The target is the reported level plus the step, for example 20 + (-4) = 16.
                    // It is passed to SetVolumeCommand unchanged.
                    int targetVolume = currentVolume + volumeStep;
                    BaseCommand setVolCommand = new SetVolumeCommand(targetVolume) {
                        @Override
                        public void onFailure(StatusCode error) {}
                    };
                    setVolCommand.sendToTV(setVolCommand);
                }

                @Override
                public void onFailure(StatusCode error) {}
            };

            getVolumeCommand.sendToTV(getVolumeCommand);
        }
    }

    @Override
    String getCommandText() {
        // Has no text of its own, because all the work is done by the nested commands that
        // dispatch sends.
        return null;
    }
}
