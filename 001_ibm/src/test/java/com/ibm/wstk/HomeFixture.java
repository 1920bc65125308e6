package com.ibm.wstk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * A scratch copy of the home skeleton at the WSTK_HOME the build sets, and a way to start the
 * toolkit's programs in a JVM of their own, as their users do.
 */
public class HomeFixture
{
    public static final File HOME = new File(System.getProperty("WSTK_HOME"));
    public static final File SKELETON = new File("wstk-home");

    /** Copies the skeleton afresh to WSTK_HOME and reloads the settings. */
    public static File reset() throws IOException
    {
        delete(HOME.toPath());
        copy(SKELETON.toPath(), HOME.toPath());
        WSTKConstants.loadProperties();
        return HOME;
    }

    public static void copy(Path from, Path to) throws IOException
    {
        try (Stream<Path> paths = Files.walk(from))
        {
            for (Path path : (Iterable<Path>) paths::iterator)
            {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path))
                    Files.createDirectories(target);
                else
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    public static void delete(Path path) throws IOException
    {
        if (Files.exists(path))
            try (Stream<Path> paths = Files.walk(path))
            {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
    }

    /** The file's text, as UTF-8. */
    public static String read(File file) throws IOException
    {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /** Exit code and output (stdout and stderr together) of a finished program. */
    public static class Run
    {
        public int code;
        public String out;
    }

    /** Runs CLASS ARGS with the test class path and -DWSTK_HOME, in the given folder. */
    public static Run java(File dir, String className, String... args) throws Exception
    {
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("-DWSTK_HOME=" + HOME.getAbsolutePath());
        cmd.add("-Djava.library.path=" + System.getProperty("java.library.path"));
        if (System.getProperty("uddi.registry.dir") != null)
            cmd.add("-Duddi.registry.dir=" + System.getProperty("uddi.registry.dir"));
        cmd.add(className);
        for (String arg : args)
            cmd.add(arg);
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        p.getOutputStream().close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream())
        {
            in.transferTo(out);
        }
        Run run = new Run();
        run.code = p.waitFor();
        run.out = out.toString();
        return run;
    }

    public static Run java(String className, String... args) throws Exception
    {
        return java(new File("."), className, args);
    }
}
