/*
 * Stands in for the scale vendor SDK's display flags as its measuring side takes them (the ten
 * flags of IndicateConfig).
 */
package unnamed;

public class DisplayFlags {
    private int firstFlag;
    private int secondFlag;
    private int thirdFlag;
    private int fourthFlag;
    private int fifthFlag;
    private int sixthFlag;
    private int seventhFlag;
    private int eighthFlag;
    private int ninthFlag;
    private int tenthFlag;

    public DisplayFlags() {
    }

    public int getFirstFlag() {
        return firstFlag;
    }

    public void setFirstFlag(int flag) {
        firstFlag = flag;
    }

    public int getSecondFlag() {
        return secondFlag;
    }

    public void setSecondFlag(int flag) {
        secondFlag = flag;
    }

    public int getThirdFlag() {
        return thirdFlag;
    }

    public void setThirdFlag(int flag) {
        thirdFlag = flag;
    }

    public int getFourthFlag() {
        return fourthFlag;
    }

    public void setFourthFlag(int flag) {
        fourthFlag = flag;
    }

    public int getFifthFlag() {
        return fifthFlag;
    }

    public void setFifthFlag(int flag) {
        fifthFlag = flag;
    }

    public int getSixthFlag() {
        return sixthFlag;
    }

    public void setSixthFlag(int flag) {
        sixthFlag = flag;
    }

    public int getSeventhFlag() {
        return seventhFlag;
    }

    public void setSeventhFlag(int flag) {
        seventhFlag = flag;
    }

    public int getEighthFlag() {
        return eighthFlag;
    }

    public void setEighthFlag(int flag) {
        eighthFlag = flag;
    }

    public int getNinthFlag() {
        return ninthFlag;
    }

    public void setNinthFlag(int flag) {
        ninthFlag = flag;
    }

    public int getTenthFlag() {
        return tenthFlag;
    }

    public void setTenthFlag(int flag) {
        tenthFlag = flag;
    }
}
