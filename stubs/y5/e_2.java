// Stand-in for the ad SDK's ad request: the value an ad load is made with.
package y5;

public class e_2 {

    public e_2() {
    }
}
