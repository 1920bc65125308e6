/*
 * Stand-in for the old JDK compiler entry point sun.tools.javac.Main, gone from today's JDKs. It
 * hands the same arguments on to the system Java compiler (javax.tools).
 */
package sun.tools.javac;

import java.io.OutputStream;
import java.io.PrintStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

public class Main
{
    private final OutputStream out;
    private final String program;

    public Main(OutputStream out, String program)
    {
        this.out = out;
        this.program = program;
    }

    /**
     * Compiles with the given javac arguments; true when the compiler reports no error.
     */
    public boolean compile(String[] args)
    {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();

        if (compiler == null)
        {
            new PrintStream(out, true).println(program + ": no Java compiler in this runtime");
            return false;
        }
        return compiler.run(null, out, out, args) == 0;
    }

    public static void main(String[] args)
    {
        System.exit(new Main(System.err, "javac").compile(args) ? 0 : 1);
    }
}
