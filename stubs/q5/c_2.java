// Stand-in for the obfuscated default native-code loader of the image pipeline.
package q5;

public class c_2 {
    public c_2() {
    }
}
