/*
 * Holds the fixed list of advertised model names treated as supported scales.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public interface QnScaleModels {

    List<String> supportedModels = Arrays.asList("QN-Scale", "QN-Scale1", "QN-S3", "KitchenScale", "QS1");

}
