/*
 * Reads the asset files directly from disk with libGDX file handles, with no game running, and
 * checks them against a fresh GameValue. regions collects the region names of a texture atlas
 * pack, json parses a file under files, and checkNodes checks one bullet pattern's node list. The
 * three tests cover hero and pet bullet patterns, enemy gun modes, and the stage formation files.
 */
package com.ys.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Every data file parses, and every id, mode and level it names exists in GameValue and the atlases. */
public class DataFilesTest {
	/**
	 * A relative path, so the tests must run from the project root.
	 */
	private static final File ASSETS = new File("src/main/assets/data");
	private final GameValue values = new GameValue();

	private static Set<String> regions(String pack) {
		FileHandle file = new FileHandle(new File(ASSETS, pack));
		Set<String> names = new HashSet<String>();
		// Only the region names are used.
		for (TextureAtlasData.Region region : new TextureAtlasData(file, file.parent(), false).getRegions())
			names.add(region.name);
		return names;
	}

	private static JsonValue json(String name) {
		return new JsonReader().parse(new FileHandle(new File(ASSETS, "files/" + name)));
	}

	private void checkNodes(JsonValue nodes, int firstId, int lastId, Set<String> ui, Set<String> game) {
		assertTrue(nodes.size > 0);
		for (JsonValue node : nodes) {
			int id = node.getInt("id");
			// The values from these getInt calls are unused. Each call fails if the key is missing
			// or not a number, so the calls only check presence.
			node.getInt("offx");
			node.getInt("offy");
			node.getInt("angle");
			// The id must fall in the given range, and row id of bulletValue must carry the same
			// id in column 0.
			assertTrue("bullet " + id, id >= firstId && id <= lastId && values.bulletValue[id][0] == id);
			// A null ui skips the ui atlas check; enemy bullets are only required in the game
			// atlas.
			assertTrue(game.contains("bullet" + id) && (ui == null || ui.contains("bullet" + id)));
		}
	}

	@Test
	public void heroAndPetPatternsNameKnownBullets() {
		Set<String> ui = regions("ui/ui.pack"), game = regions("game/game.pack");
		String[][] files = { { "abby", "jessie", "nina" }, { "guagua", "pipi", "xiaoyan" } };
		// The number of pattern levels each file needs is the column count of the first heroValue
		// or petValue row, minus one.
		int[] levels = { values.heroValue[0].length - 1, values.petValue[0].length - 1 };
		for (int kind = 0; kind < 2; kind++) {
			for (String name : files[kind]) {
				JsonValue lv = json(name + "_bullets.json").get("lv");
				assertTrue(name, lv.size >= levels[kind]);
				// Classes are keyed class1 up to classN. A gap makes get return null, and the
				// following get then fails.
				for (int level = 1; level <= lv.size; level++)
					checkNodes(lv.get("class" + level).get("nodes"), 1, 24, ui, game);
			}
		}
	}

	@Test
	public void enemyGunModesExistAndNameEnemyBullets() {
		Set<String> game = regions("game/game.pack");
		JsonValue enemy = json("evil_bullet.json").get("enemy");
		// Modes are keyed mode1 up to modeN, where N is the number of entries under enemy.
		for (int mode = 1; mode <= enemy.size; mode++) {
			JsonValue value = enemy.get("mode" + mode);
			assertNotNull("mode" + mode, value);
			assertTrue(value.getInt("times") > 0);
			// Enemy bullet ids must be in the range 25 to 30.
			checkNodes(value.get("nodes"), 25, 30, null, game);
		}
		for (int id = 0; id < 30; id++) {
			int[] property = values.evilProperty[id];
			// Column 1 must be between 0 and 6. Column 2 is the gun count. Each gun's mode, in
			// column 3 plus the gun's index, must name an existing mode, and the matching
			// evilValue column, 5 plus the gun's index, must be positive.
			assertTrue(property[1] >= 0 && property[1] <= 6);
			for (int gun = 0; gun < property[2]; gun++) {
				assertTrue(property[3 + gun] >= 1 && property[3 + gun] <= enemy.size);
				assertTrue(values.evilValue[id][5 + gun] >= 1);
			}
		}
	}

	@Test
	public void stagesHaveRisingFormationsOfKnownEnemiesAndEndWithABoss() throws Exception {
		for (int stage = 1; stage <= RaidenProvider.MAX_STAGE; stage++) {
			// Each line of a stage file must hold exactly six comma-separated integers.
			String[] lines = new FileHandle(new File(ASSETS, "files/stage/stage" + stage + ".data")).readString().trim().split("\n");
			int distance = -1;
			for (int i = 0; i < lines.length; i++) {
				String[] field = lines[i].split(",");
				assertEquals(6, field.length);
				int[] v = new int[6];
				for (int f = 0; f < 6; f++)
					v[f] = Integer.parseInt(field[f].trim());
				// Distances must rise strictly. The starting value of -1 lets a first line at
				// distance 0 pass.
				assertTrue("stage " + stage, v[0] > distance);
				distance = v[0];
				boolean boss = i == lines.length - 1;
				// A value of 0 in column 1 marks the boss, and it must appear on the last line and
				// only there.
				assertEquals(boss, v[1] == 0);
				assertTrue(v[1] >= 0 && v[1] <= 8);
				// The boss id must be 20 to 29. Other lines use ids 0 to 19 in both column 2 and
				// column 4.
				assertTrue(boss ? v[2] >= 20 && v[2] <= 29 : v[2] >= 0 && v[2] < 20 && v[4] >= 0 && v[4] < 20);
				// Column 3 must be 1 to 3. Column 5 must also be 1 to 3, except on the boss line.
				assertTrue(v[3] >= 1 && v[3] <= 3 && (boss || v[5] >= 1 && v[5] <= 3));
			}
		}
	}
}
