/*
 * Stands in for the scale vendor SDK's display flags as its measuring side takes them: the ten
 * flags of IndicateConfig, whose members it has.
 */
package unnamed;

public class DisplayFlags extends IndicateConfig {
}
