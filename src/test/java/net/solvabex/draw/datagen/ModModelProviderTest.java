/*
 * Runs client data generation into a temporary folder and reads back the JSON it wrote under
 * assets/draw. The tests check the canvas block models and their parent, the blockstate variants
 * with their rotations, item models and definitions, and that no drawing board or drawing block
 * files are written. namedModels walks each item definition recursively, so every model it names
 * must exist in the generated output or in src/main/resources. Each test starts its own Session
 * and data run.
 */
package net.solvabex.draw.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Session;

// Job 11: the client data run writes the canvas models, blockstate and item models
class ModModelProviderTest {
    /**
     * JUnit creates a new empty folder for each test, so files left by one data run cannot satisfy
     * another test.
     */
    @TempDir
    Path output;

    JsonObject json(String path) throws IOException {
        // For example, json("models/block/drawing_canvas_none") reads
        // output/assets/draw/models/block/drawing_canvas_none.json.
        return JsonParser.parseString(Files.readString(output.resolve("assets/draw/" + path + ".json"))).getAsJsonObject();
    }

    @Test
    void dataRunWritesCanvasModelsBlockstateAndItemModels() throws IOException {
        Session.start().loader.runDataGeneration(output);
        try (Stream<Path> models = Files.list(output.resolve("assets/draw/models/block"))) {
            assertEquals(16, models.filter(model -> model.getFileName().toString().startsWith("drawing_canvas_")).count());
        }
        assertEquals("draw:block/drawing_canvas_template", json("models/block/drawing_canvas_none").get("parent").getAsString());
        JsonObject variants = json("blockstates/drawing_canvas").getAsJsonObject("variants");
        // The variant keys combine four up/down/left/right flags with facing, giving 2^4 * 6
        // facings = 96 variants.
        assertEquals(96, variants.size());
        JsonObject eastLeftUp = variants.getAsJsonObject("up=true,down=false,left=true,right=false,facing=east");
        assertEquals("draw:block/drawing_canvas_lu", eastLeftUp.get("model").getAsString());
        // The east-facing variant reuses the shared model turned 90 degrees about y.
        assertEquals(90, eastLeftUp.get("y").getAsInt());
        // An up-facing canvas is turned about x instead, by 270 degrees.
        assertEquals(270, variants.getAsJsonObject("up=false,down=false,left=false,right=false,facing=up").get("x").getAsInt());
        JsonObject crayon = json("models/item/glowing_red_crayon");
        assertEquals("minecraft:item/handheld", crayon.get("parent").getAsString());
        assertEquals("draw:item/glowing_red_crayon", crayon.getAsJsonObject("textures").get("layer0").getAsString());
        assertEquals("minecraft:item/generated", json("models/item/stamp").get("parent").getAsString());
        assertEquals("draw:item/stamp", json("items/stamp").getAsJsonObject("model").get("model").getAsString());
        for (String missing : List.of("models/item/drawing_board", "items/drawing_board", "blockstates/drawing_block", "items/drawing_block"))
            assertFalse(Files.exists(output.resolve("assets/draw/" + missing + ".json")), missing);
    }

    // the models named by "minecraft:model" entries anywhere in an item definition
    static void namedModels(JsonElement element, List<String> into) {
        // Each array element is walked; the check below then returns, because an array is not an
        // object.
        if (element.isJsonArray())
            element.getAsJsonArray().forEach(child -> namedModels(child, into));
        if (!element.isJsonObject())
            return;
        JsonObject object = element.getAsJsonObject();
        // Only an object whose type is minecraft:model has its model string collected.
        if (object.has("type") && object.get("type").getAsString().equals("minecraft:model"))
            into.add(object.get("model").getAsString());
        // Every value is walked as well, so models nested in selector or condition entries are
        // found at any depth.
        object.entrySet().forEach(entry -> namedModels(entry.getValue(), into));
    }

    @Test
    void everyItemDefinitionNamesAModelThatShips() throws IOException {
        Session.start().loader.runDataGeneration(output);
        List<String> models = new ArrayList<>();
        // This relative path resolves against the working directory the tests run in.
        Path resources = Path.of("src/main/resources");
        // Both generated and hand-written definitions are read, so a model named in either must
        // exist.
        for (Path folder : List.of(output, resources))
            try (Stream<Path> definitions = Files.list(folder.resolve("assets/draw/items"))) {
                for (Path definition : definitions.toList())
                    namedModels(JsonParser.parseString(Files.readString(definition)), models);
            }
        assertTrue(models.contains("draw:block/drawing_canvas"));
        for (String model : models) {
            // For example, "draw:block/drawing_canvas" splits into "draw" and
            // "block/drawing_canvas" and becomes assets/draw/models/block/drawing_canvas.json.
            String[] id = model.split(":");
            String path = "assets/" + id[0] + "/models/" + id[1] + ".json";
            assertTrue(Files.exists(output.resolve(path)) || Files.exists(resources.resolve(path)), model);
        }
    }

    @Test
    void theBackTextureFillsExactlyTheConnectedBorders() throws IOException {
        Session.start().loader.runDataGeneration(output);
        String back = "draw:block/drawing_canvas_back", empty = "draw:block/empty";
        // Each key is a model suffix, and each list gives the eight border slots in the order u,
        // ur, r, rd, d, dl, l, lu.
        Map<String, List<String>> cases = Map.of(
                "rd", List.of(empty, empty, back, back, back, empty, empty, empty),
                "lrud", List.of(back, back, back, back, back, back, back, back));
        for (var entry : cases.entrySet()) {
            JsonObject textures = json("models/block/drawing_canvas_" + entry.getKey()).getAsJsonObject("textures");
            // For "rd", only r, d and the rd corner between them get the back texture; the other
            // five stay empty.
            assertEquals(entry.getValue(), Stream.of("u", "ur", "r", "rd", "d", "dl", "l", "lu").map(slot -> textures.get(slot).getAsString()).toList(), entry.getKey());
            // Whatever the connections, the particle texture is the back texture.
            assertEquals(back, textures.get("particle").getAsString());
        }
    }
}
