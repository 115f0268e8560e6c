// Stand-in for the Bukkit API: a YAML file's top-level values, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/**
	 * Returns the configuration itself, where Bukkit returns a separate options object.
	 */
	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List)
			for (Object o : (List<?>) get(path))
				list.add(String.valueOf(o));
		return list;
	}

	public void load(File file) {
		// A missing file is skipped here, where Bukkit's load(File) throws FileNotFoundException.
		if (!file.exists())
			return;
		try (Reader in = Files.newBufferedReader(file.toPath())) {
			Map<String, Object> read = new Yaml().load(in);
			if (read != null)
				values.putAll(read);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		if (copyDefaults)
			defaults.forEach(values::putIfAbsent);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
