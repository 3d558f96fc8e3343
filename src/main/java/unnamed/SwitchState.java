/*
 * Two plain flags, both false until set, with no logic of their own.
 */
package unnamed;

/** The scale's switch settings that SwitchSettingsStore saves: haptic feedback and body composition. */
public class SwitchState {
    public boolean haptic;
    public boolean composition;
}
