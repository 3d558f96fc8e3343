package unnamed;

/**
 * 类描述：用户秤端数据的处理抽象接口
 */
public interface ScaleDataProcessor {

    /**
     * 产品处理秤端采集数据逻辑的实现接口
     */
    ScaleResult processMeasurement(ScaleResult result, boolean isStable, com.dravanex.scale.model.ScaleUserModel userInfo);



    /**
     * 产品处理用户输入数据处理逻辑的实现接口
     * @param result 输入的缓存秤端数据
     */
    ScaleResult processInput(ScaleResult result);

    /**
     * 校验数据有效性
     */
    boolean isValid(String inputWeight, String unitType, String scaleName, int sex);
}
