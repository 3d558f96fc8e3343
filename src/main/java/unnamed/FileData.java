/*
 * Holds a settings record of plain fields plus a list of per-model entries. Its getters and
 * setters store and return values exactly as given, with no checks and no defaults beyond Java's
 * zero and null. ModelsBean adds two derived reads: one treats an int flag as true only at exactly
 * 1, and the other tests a single bit of a long bit field. The outer toString prints each entry
 * through the list's own toString.
 */
package unnamed;

import java.util.List;

public class FileData {

    private String appId;
    private int serverType;
    private String packageNameArray;
    private int connectOther;
    private String defaultModel;
    private int defaultMethod;
    /**
     * Declared long, unlike the int flags around it, so it can hold up to 64 bits.
     */
    private long defaultIndexFlag;
    private int defaultAddedFlag;
    private long updateTimeStamp;
    private int physiqueFlag;
    private String dockerSecretKey;
    private String defaultScaleName;
    private int followMethodFlag;
    /**
     * The reference passed to setModels is stored and handed back by getModels as is, so a change
     * made through either reference shows up in this record; it stays null until set.
     */
    private List<ModelsBean> models;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public String getPackageNameArray() {
        return packageNameArray;
    }

    public void setPackageNameArray(String packageNameArray) {
        this.packageNameArray = packageNameArray;
    }

    public int getConnectOther() {
        return connectOther;
    }

    public void setConnectOther(int connectOther) {
        this.connectOther = connectOther;
    }

    public String getDefaultModel() {
        return defaultModel;
    }

    public void setDefaultModel(String defaultModel) {
        this.defaultModel = defaultModel;
    }

    public int getDefaultMethod() {
        return defaultMethod;
    }

    public void setDefaultMethod(int defaultMethod) {
        this.defaultMethod = defaultMethod;
    }

    public long getDefaultIndexFlag() {
        return defaultIndexFlag;
    }

    public void setDefaultIndexFlag(long defaultIndexFlag) {
        this.defaultIndexFlag = defaultIndexFlag;
    }

    public int getDefaultAddedFlag() {
        return defaultAddedFlag;
    }

    public void setDefaultAddedFlag(int defaultAddedFlag) {
        this.defaultAddedFlag = defaultAddedFlag;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public int getPhysiqueFlag() {
        return physiqueFlag;
    }

    public void setPhysiqueFlag(int physiqueFlag) {
        this.physiqueFlag = physiqueFlag;
    }

    public String getDockerSecretKey() {
        return dockerSecretKey;
    }

    public void setDockerSecretKey(String dockerSecretKey) {
        this.dockerSecretKey = dockerSecretKey;
    }

    public String getDefaultScaleName() {
        return defaultScaleName;
    }

    public void setDefaultScaleName(String defaultScaleName) {
        this.defaultScaleName = defaultScaleName;
    }

    public int getFollowMethodFlag() {
        return followMethodFlag;
    }

    public void setFollowMethodFlag(int followMethodFlag) {
        this.followMethodFlag = followMethodFlag;
    }

    public List<ModelsBean> getModels() {
        return models;
    }

    public void setModels(List<ModelsBean> models) {
        this.models = models;
    }

    /**
     * Fields print in a fixed order that differs from declaration order, with models before
     * defaultScaleName. appId, packageNameArray and defaultModel are wrapped in single quotes,
     * while dockerSecretKey and defaultScaleName are not. A null field prints as the word null.
     */
    @Override
    public String toString() {
        return "FileData{" +
                "appId='" + appId + '\'' +
                ", serverType=" + serverType +
                ", packageNameArray='" + packageNameArray + '\'' +
                ", connectOther=" + connectOther +
                ", defaultModel='" + defaultModel + '\'' +
                ", defaultMethod=" + defaultMethod +
                ", defaultIndexFlag=" + defaultIndexFlag +
                ", defaultAddedFlag=" + defaultAddedFlag +
                ", updateTimeStamp=" + updateTimeStamp +
                ", physiqueFlag=" + physiqueFlag +
                ", dockerSecretKey=" + dockerSecretKey +
                ", models=" + models +
                ", defaultScaleName=" + defaultScaleName +
                ", followMethodFlag=" + followMethodFlag +
                '}';
    }

    /**
     * One entry of the models list. addedIndexFlag has a setter but no int getter, only the
     * boolean view below.
     */
    public static class ModelsBean {

        private String model;
        private int method;
        private String internalModel;
        private long bodyIndexFlag;
        /**
         * Stored as an int but read only through isAddedIndexFlag.
         */
        private int addedIndexFlag;

        public String getModel() {
            return model;
        }

        public void setModel(String Model) {
            this.model = Model;
        }

        public int getMethod() {
            return method;
        }

        public void setMethod(int Method) {
            this.method = Method;
        }

        public String getInternalModel() {
            return internalModel;
        }

        public void setInternalModel(String internalModel) {
            this.internalModel = internalModel;
        }

        public long getBodyIndexFlag() {
            return bodyIndexFlag;
        }

        public void setBodyIndexFlag(long bodyIndexFlag) {
            this.bodyIndexFlag = bodyIndexFlag;
        }

        public void setAddedIndexFlag(int addedIndexFlag) {
            this.addedIndexFlag = addedIndexFlag;
        }

        /**
         * Compares against exactly 1, so an addedIndexFlag of 0, 2 or -1 all give false.
         */
        public boolean isAddedIndexFlag() {
            return 1 == addedIndexFlag;
        }

        /**
         * Whether bit {@code value} of bodyIndexFlag is set.
         */
        public boolean hasBodyIndexBit(int value) {
            // Shift binds tighter than &, so this evaluates (bodyIndexFlag >> value) & 1. Example:
            // bodyIndexFlag 10 (binary 1010) with value 1 gives 5 & 1 = 1, which is true; value 2
            // gives 2 & 1 = 0, which is false. A long shift uses only the low six bits of value,
            // so 64 acts as 0 and -1 acts as 63.
            return 1 == (bodyIndexFlag >> value & 1L);
        }

        /**
         * Prints addedIndexFlag as its raw int rather than as the boolean from isAddedIndexFlag.
         */
        @Override
        public String toString() {
            return "ModelsBean{" +
                    "model='" + model + '\'' +
                    ", method=" + method +
                    ", internalModel='" + internalModel + '\'' +
                    ", bodyIndexFlag=" + bodyIndexFlag +
                    ", addedIndexFlag=" + addedIndexFlag +
                    '}';
        }
    }
}
