/*
 * Sends an eco-mode setting to the TV without waiting for a reply. buildCommand asks the shared
 * command builder for the text for the chosen mode, and dispatch passes that text to the command
 * sender's setDimMode.
 */
package com.welderia.supertvcommunicator;

public abstract class EnableEcoModeCommand extends UnresponsiveCommand {

    /**
     * Stays null until buildCommand runs, and sendToTV always calls buildCommand before dispatch.
     */
    private String commandString;
    private final EcoModeParameterEnum ecoMode;

    public EnableEcoModeCommand(EcoModeParameterEnum ecoMode) {
        this.ecoMode = ecoMode;
    }

    @Override
    void buildCommand() {
        this.commandString = VSSuperTVCommunicator.commandBuilder.buildEnableEcoMode(ecoMode);
    }

    @Override
    String getCommandText() {
        return commandString;
    }

    @Override
    void dispatch(BaseCommand command) {
        VSSuperTVCommunicator.commandSender.setDimMode(command, getCommandText());
    }

    public enum EcoModeParameterEnum {

        LOW("low"), MEDIUM("medium"), HIGH("high"), AUTO("auto"), OFF("off"), ECO("eco");

        /**
         * Holds a lower-case token for each mode, for example MEDIUM gives "medium".
         */
        private final String value;

        EcoModeParameterEnum(String value){
            this.value=value;
        }

        public String getValue() {
            return value;
        }

    }


}
