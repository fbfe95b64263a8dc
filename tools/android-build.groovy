// Android build steps that Maven lacks, run by gmavenplus at the initialize phase (see pom.xml):
// 1. resolves the libraries named in the properties android.deps / android.test.deps with their
//    transitive graph, each node as AAR or jar, the highest requested version winning (as Gradle does)
//    unless <dependencyManagement> pins it;
// 2. unpacks each AAR and puts its classes.jar (and libs/*.jar) on the class path as system-scoped
//    dependencies;
// 3. rewrites the AARs' resources (written for aapt2) into a form that Debian's aapt reads, and runs
//    aapt on the app's and the libraries' resources: R for every package and the resource apk that
//    Robolectric loads (com/android/tools/test_config.properties);
// 4. copies the source files that tools/sources.txt declares, and stubs/lib, into the folder that the
//    compilers read.
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.model.Dependency
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest

import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

def base = project.basedir
def out = new File(project.build.directory, 'android')
out.mkdirs()
def system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories

// ---- 1. the dependency graph ----
def managed = [:]
project.dependencyManagement?.dependencies?.each { managed["${it.groupId}:${it.artifactId}"] = it.version }
def chosen = [:]           // g:a -> version
def requested = []         // [g, a, v, exclusions]
def props = project.properties
['android.deps', 'android.test.deps'].each { key ->
    props.getProperty(key, '').split(/\s+/).findAll { it }.each { c ->
        def p = c.split(':')
        requested << [p[0], p[1], p[2], [] as Set]
    }
}
def pomCache = [:]
def descriptor = { String g, String a, String v ->
    def key = "$g:$a:$v"
    if (!pomCache.containsKey(key)) {
        def res = system.readArtifactDescriptor(repoSession,
                new ArtifactDescriptorRequest(new DefaultArtifact(g, a, 'pom', v), repos, null))
        def pom = system.resolveArtifact(repoSession,
                new ArtifactRequest(new DefaultArtifact(g, a, 'pom', v), repos, null)).artifact.file
        def m = (pom.text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/)
        pomCache[key] = [deps: res.dependencies, packaging: m.find() ? m.group(1) : 'jar']
    }
    pomCache[key]
}
def queue = new ArrayDeque(requested)
while (!queue.isEmpty()) {
    def (g, a, v, excl) = queue.poll()
    def ga = "$g:$a"
    if (managed[ga]) v = managed[ga]
    if (v.startsWith('[') || v.startsWith('(')) v = v.replaceAll(/[\[\]()]/, '').split(',').find { it.trim() }.trim()
    def cur = chosen[ga]
    if (cur != null && new ComparableVersion(cur) >= new ComparableVersion(v)) continue
    chosen[ga] = v
    descriptor(g, a, v).deps.each { d ->
        if (d.optional || d.scope in ['test', 'provided', 'system']) return
        def da = d.artifact
        def dga = "${da.groupId}:${da.artifactId}"
        if (excl.any { it == dga || it == "${da.groupId}:*" }) return
        def next = new HashSet(excl)
        d.exclusions.each { next << "${it.groupId}:${it.artifactId}" }
        queue << [da.groupId, da.artifactId, da.baseVersion, next]
    }
}

// ---- 2. files, unpacked AARs ----
def jars = []              // [ga, version, file]
def aars = []              // [ga, dir]
chosen.each { ga, v ->
    def (g, a) = ga.split(':')
    def packaging = descriptor(g, a, v).packaging
    if (packaging == 'pom') return
    def ext = packaging == 'aar' ? 'aar' : 'jar'
    def file
    try {
        file = system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, ext, v), repos, null)).artifact.file
    } catch (Exception e) {
        if (ext == 'aar') throw e
        file = system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, 'aar', v), repos, null)).artifact.file
        ext = 'aar'
    }
    if (ext == 'jar') { jars << [ga, v, file]; return }
    def dir = new File(out, "aars/$g-$a-$v")
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir()
        new ZipFile(file).withCloseable { zip ->
            zip.entries().each { e ->
                if (e.directory) return
                def target = new File(dir, e.name)
                target.parentFile.mkdirs()
                zip.getInputStream(e).withCloseable { Files.copy(it, target.toPath(), StandardCopyOption.REPLACE_EXISTING) }
            }
        }
        new File(dir, '.done').text = ''
    }
    if (new File(dir, 'classes.jar').exists()) jars << [ga, v, new File(dir, 'classes.jar')]
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jars << ["$ga-${it.name}", v, it] }
    aars << [ga, dir]
}
jars.each { ga, v, file ->
    def (g, a) = ga.split(':')
    def dep = new Dependency(groupId: g, artifactId: a, version: v, scope: 'system', systemPath: file.absolutePath)
    project.model.addDependency(dep)
}
project.setDependencyArtifacts(null)
log.info("android-build: ${jars.size()} jars, ${aars.size()} AARs")

// ---- 3. resources and aapt ----
def rewriteRes = { File src, File dst ->
    def macros = [:]
    src.eachFileRecurse { f ->
        if (f.file && f.name.endsWith('.xml') && f.parentFile.name.startsWith('values'))
            (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { macros[it[1]] = it[2].trim() }
    }
    src.eachFile { folder ->
        if (!folder.directory) return
        def v = (folder.name =~ /-v(\d+)/)
        if (v.find() && v.group(1).toInteger() >= 30) return
        folder.eachFile { f ->
            def target = new File(dst, "${folder.name}/${f.name}")
            target.parentFile.mkdirs()
            if (!f.name.endsWith('.xml')) { Files.copy(f.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING); return }
            def t = f.getText('UTF-8')
            macros.each { k, val -> t = t.replace("@macro/$k", val) }
            t = t.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')
            t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<id name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<dimen name="([^"]+)">([^<]*%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
            t = t.replaceAll(/\s*<attr name="android:lStar"[^>]*\/>/, '')
            t = t.replaceAll(/\s*<item name="android:lStar">[^<]*<\/item>/, '')
            t = t.replaceAll(/\s+android:lStar="[^"]*"/, '')
            t = t.replaceAll(/(?s)<declare-styleable[^>]*>.*?<\/declare-styleable>/) { String block ->
                def seen = [] as Set
                block.readLines().findAll { line ->
                    def m = (line =~ /<attr name="([^"]+)"/)
                    !m.find() || !line.trim().endsWith('/>') || seen.add(m.group(1))
                }.collect { line -> line.contains('name="android:') ? line.replaceAll(/\s+format="[^"]*"/, '') : line }.join('\n')
            }
            target.setText(t, 'UTF-8')
        }
    }
}
def resDirs = [new File(base, 'src/main/res')]
def packages = [] as LinkedHashSet
aars.each { ga, dir ->
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = manifest.exists() ? (manifest.text =~ /package="([^"]+)"/) : null
    if (pkg?.find() && pkg.group(1) != 'de.lanvivex.club') packages << pkg.group(1)
    def res = new File(dir, 'res')
    if (!res.directory) return
    def fixed = new File(dir, 'res-aapt')
    if (!new File(fixed, '.done').exists()) {
        fixed.deleteDir()
        rewriteRes(res, fixed)
        new File(fixed, '.done').text = ''
    }
    resDirs << fixed
}
// @id/x names that only another file creates with @+id/x are declared up front
def ids = [] as TreeSet
resDirs.each { d ->
    if (!d.directory) return
    d.eachFileRecurse { f ->
        if (f.file && f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /(?<![:\w])@\+?id\/([A-Za-z0-9_.]+)/).each { ids << it[1] }
    }
}
def extra = new File(out, 'res-ids/values')
extra.mkdirs()
new File(extra, 'ids.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        ids.collect { "    <item type=\"id\" name=\"$it\"/>" }.join('\n') + '\n</resources>\n', 'UTF-8')
resDirs << extra.parentFile

def gen = new File(project.build.directory, 'generated-sources/r')
gen.deleteDir()
gen.mkdirs()
def apk = new File(out, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').absolutePath,
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', gen.absolutePath, '-F', apk.absolutePath,
           '--min-sdk-version', '21', '--target-sdk-version', '34']
if (packages) cmd += ['--extra-packages', packages.join(':')]
def assets = new File(base, 'src/main/assets')
if (assets.directory) cmd += ['-A', assets.absolutePath]
resDirs.findAll { it.directory }.each { cmd += ['-S', it.absolutePath] }
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def aaptOut = proc.inputStream.text
if (proc.waitFor() != 0) {
    log.error(aaptOut)
    throw new RuntimeException('aapt failed')
}
// android:lStar (API 31) is unknown to Debian's framework-res, so the rewrite above drops it; androidx.core
// still reads R.styleable.ColorStateListItem_android_lStar, so it is put back into each R, in sorted order.
def lStar = 0x0101054d
gen.eachFileRecurse { f ->
    if (f.name != 'R.java') return
    def t = f.getText('UTF-8')
    def arr = (t =~ /(?s)(public static final int\[\] ColorStateListItem = \{)(.*?)(\};)/)
    if (!arr.find() || t.contains('ColorStateListItem_android_lStar')) return
    def attrIds = arr.group(2).split(',')*.trim().findAll { it }.collect { Long.decode(it) }
    def pos = attrIds.findIndexOf { it > lStar }
    if (pos < 0) pos = attrIds.size()
    attrIds.add(pos, (long) lStar)
    t = t.substring(0, arr.start(2)) + '\n            ' + attrIds.collect { String.format('0x%08x', it) }.join(', ') + '\n        ' + t.substring(arr.end(2))
    t = t.replaceAll(/public static final int ColorStateListItem_(\w+) = (\d+);/) { all, name, idx ->
        "public static final int ColorStateListItem_$name = ${idx.toInteger() >= pos ? idx.toInteger() + 1 : idx};"
    }
    t = t.replace('public static final int ColorStateListItem_alpha =',
            "public static final int ColorStateListItem_android_lStar = $pos;\n        public static final int ColorStateListItem_alpha =")
    f.setText(t, 'UTF-8')
}
def testConfig = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
testConfig.text = "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}\n" +
        "android_resource_apk=${apk.absolutePath}\n" +
        "android_custom_package=de.lanvivex.club\n" +
        (assets.directory ? "android_merged_assets=${assets.absolutePath}\n" : '')

// ---- 4. the declared sources ----
def selected = new File(project.build.directory, 'selected-src')
selected.deleteDir()
def root = new File(base, 'src/main/java')
def lists = [new File(base, 'tools/sources.txt')]
def extraSources = session.userProperties.getProperty('extra.sources') ?: props.getProperty('extra.sources')
if (extraSources) lists << new File(extraSources)
def patterns = lists.collectMany { it.readLines()*.trim().findAll { it && !it.startsWith('#') } }
def matchers = patterns.findAll { !it.startsWith('!') }.collect { java.nio.file.FileSystems.default.getPathMatcher("glob:$it") }
def excluded = patterns.findAll { it.startsWith('!') }.collect { java.nio.file.FileSystems.default.getPathMatcher("glob:${it.substring(1)}") }
int count = 0
root.eachFileRecurse { f ->
    if (!f.file) return
    def rel = root.toPath().relativize(f.toPath())
    if (matchers.any { it.matches(rel) } && !excluded.any { it.matches(rel) }) {
        def target = new File(selected, rel.toString())
        target.parentFile.mkdirs()
        Files.copy(f.toPath(), target.toPath())
        count++
    }
}
// stand-ins for libraries that no registry serves (README, "Stand-ins") are compiled with the app
def stubLib = new File(base, 'stubs/lib')
if (stubLib.directory) stubLib.eachFileRecurse { f ->
    if (!f.file) return
    def target = new File(selected, stubLib.toPath().relativize(f.toPath()).toString())
    target.parentFile.mkdirs()
    Files.copy(f.toPath(), target.toPath())
    count++
}
log.info("android-build: $count source files selected")
