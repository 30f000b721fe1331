/*
 * Names integer encryption type codes exposed through getType: V2 codes run 0 to 4 and V3 codes 10
 * to 12.
 */
package sources.retrofit2.aes;

public enum EncryptType {
    V2_HEADER(0),
    V2_POST(1),
    V2_RESULT(2),
    V2_STATISTIC(3),
    V2_ABTEST(4),
    V3_HEADER(10),
    V3_POST(11),
    V3_RESULT(12);

    EncryptType(int type) {
        this.type = type;
    }

    int type;

    public int getType() {
        return type;
    }
}
