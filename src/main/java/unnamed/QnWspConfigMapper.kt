/*
 * Turns the config flags into capability codes, and only the first true flag of isRegist, isChange
 * and isVisitor counts. For example, isRegist with a wifiConfig gives [4, 2], isVisitor alone
 * gives [6], and no flag gives an empty list.
 */
package unnamed

class QnWspConfigMapper {

    fun mapCapabilities(qnWspConfig : QnWspConfig): List<Int> {
        val capabilities = mutableListOf<Int>()
        with(qnWspConfig) {
            when {
                isRegist -> {
                    capabilities.add(4)
                    if (wifiConfig != null) {
                        capabilities.add(2)
                    }
                }

                isChange -> {
                    capabilities.add(6)
                    if (wifiConfig != null) {
                        capabilities.add(2)
                    }
                }

                isVisitor -> {
                    capabilities.add(6)
                }
            }
        }
        return capabilities
    }
}
