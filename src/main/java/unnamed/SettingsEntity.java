/*
 * Holds one user's settings as public boxed fields, so each can be null when no value is present.
 * forUser starts a row with only its owner set.
 */
package unnamed;

/**
 * The settings of one user, a row of the settings table.
 */
public class SettingsEntity {
    public Long id;
    public Long userId;
    public Integer syncStatus;
    public Integer measurementsNumber;
    public Integer pauseSize;
    public Boolean showPhoto;
    public Boolean allowLocation;
    public Integer albums;
    public Boolean allowImportShealth;
    public Boolean allowExportShealth;
    public Boolean allowWeightImportShealth;
    public Boolean allowWeightExportShealth;
    public Boolean allowNotifications;
    public Boolean allowMixpanelNotifications;
    public Boolean allowIntegrationGoogleFit;
    public Boolean allowGlucoseImportShealth;
    public Boolean allowGlucoseExportShealth;
    public Boolean allowTemperatureImportShealth;
    public Boolean allowSaturationImportShealth;

    /**
     * id and every setting stay null; only userId is filled.
     */
    public static SettingsEntity forUser(long userId) {
        SettingsEntity settings = new SettingsEntity();
        settings.userId = userId;
        return settings;
    }
}
