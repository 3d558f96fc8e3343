/*
 * Stands in for the scale vendor SDK's model table (model name and protocol of each product code,
 * and the Bluetooth names it may connect to), which the SDK reads from the vendor's data file; no
 * file holds it, so a model is named by its product code, with the default protocol (0), and no
 * name is filtered out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ScaleModelConfig {
    public static final List<String> supportedBleNames = new ArrayList<>();

    private ScaleModelConfig() {
    }

    public static ModelInfo getModelInfo(String productCode) {
        return new ModelInfo(productCode, 0);
    }

    public static final class ModelInfo {
        private final String modelName;
        private final int protocolType;

        ModelInfo(String modelName, int protocolType) {
            this.modelName = modelName;
            this.protocolType = protocolType;
        }

        public String getModelName() {
            return modelName;
        }

        public int getProtocolType() {
            return protocolType;
        }
    }
}
