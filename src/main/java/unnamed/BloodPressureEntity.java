/*
 * A plain record on top of BaseEntity, with public fields and no logic. Callers read and set the
 * fields directly and must handle null in each.
 */
package unnamed;

import com.ixtatia.android.datamodel.BaseEntity;

import java.util.Date;

/**
 * Every field is boxed, so each may be null when unset.
 */
public class BloodPressureEntity extends BaseEntity {

  public Integer systolic;
  public Integer diastolic;
  public Integer pulse;
  public String note;
  public Date createdDate;
  public String source;
  public String deviceId;
  public Boolean syncFlag;
  public Long remoteId;
}
