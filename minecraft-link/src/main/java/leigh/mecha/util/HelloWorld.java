/*
 * Entry point that prints one greeting line to standard output.
 */
package leigh.mecha.util;

public class HelloWorld {

    public static void main(String args[]) {

        System.out.println("Hello World!");

    }

}
