// Stand-in for the auction-sniping service's server: socket.io over TLS on loopback port 2053,
// with the certificate stubs/sniper.p12 for aws. and api.sniper-service.example. It answers the
// events the mod sends (auth, ping, buy) and pushes what is typed on its standard input:
//   snipe <auction uuid> <snipe text>   a snipe cycle
//   empty                               a cycle without a snipe
//   outdated [maintenance]              the mod is outdated, or the server is in maintenance
//   drop                                drops every client
package sniper;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SniperServer {
  /** Each authorised client's requests left. */
  private final Map<UUID, Integer> requestsLeft = new ConcurrentHashMap<>();
  /** The buy reports received, as sent. */
  public final List<String> buys = Collections.synchronizedList(new ArrayList<>());
  private final SocketIOServer server;

  /** requests: each client's requests for the day, counted from its auth. */
  public SniperServer(int requests) throws IOException {
    Configuration config = new Configuration();
    config.setHostname("127.0.0.1");
    config.setPort(2053);
    config.getSocketConfig().setReuseAddress(true);
    config.setKeyStore(new FileInputStream("stubs/sniper.p12"));
    config.setKeyStorePassword("stand-in");
    config.setKeyStoreFormat("PKCS12");
    server = new SocketIOServer(config);
    server.addEventListener(
        "auth",
        String.class,
        (client, auth, ack) -> {
          JsonElement json = new JsonParser().parse(auth);
          JsonElement token = json.isJsonObject() ? json.getAsJsonObject().get("access_token") : null;
          if (token == null || token.getAsString().isEmpty()) {
            client.sendEvent("auth_fail");
            client.disconnect();
          } else {
            requestsLeft.put(client.getSessionId(), requests);
            client.sendEvent("auth_success", requests);
          }
        });
    server.addEventListener("ping", Object.class, (client, data, ack) -> ack.sendAckData());
    server.addEventListener(
        "buy",
        String.class,
        (client, buy, ack) -> {
          System.out.println("buy " + buy);
          buys.add(buy);
        });
    server.addDisconnectListener(client -> requestsLeft.remove(client.getSessionId()));
    server.start();
  }

  /** Sends one cycle to every authorised client; an empty snipe is a cycle without a snipe. */
  public void cycle(String uuid, String snipe) {
    for (SocketIOClient client : server.getAllClients()) {
      Integer left = requestsLeft.get(client.getSessionId());
      if (left == null) continue;
      if (left == 0) {
        client.sendEvent("out_of_requests");
        continue;
      }
      requestsLeft.put(client.getSessionId(), --left);
      client.sendEvent(
          "snipe_found",
          ImmutableMap.of(
              "uuid", uuid, "snipe", snipe, "requestsLeft", left, "activeUsers", requestsLeft.size()));
    }
  }

  /** No argument: the mod is outdated; an argument: the server is in maintenance. */
  public void outdated(String... maintenance) {
    server.getBroadcastOperations().sendEvent("outdated", maintenance);
  }

  public void drop() {
    server.getAllClients().forEach(SocketIOClient::disconnect);
  }

  /** [requests per client, 100 if not given] */
  public static void main(String[] args) throws IOException {
    SniperServer sniper = new SniperServer(args.length > 0 ? Integer.parseInt(args[0]) : 100);
    System.out.println("Sniper server on port 2053");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    for (String line; (line = in.readLine()) != null; ) {
      String[] words = line.trim().split(" ", 3);
      if (words[0].equals("snipe") && words.length == 3) sniper.cycle(words[1], words[2]);
      else if (words[0].equals("empty")) sniper.cycle("", "");
      else if (words[0].equals("outdated")) sniper.outdated(Arrays.copyOfRange(words, 1, words.length));
      else if (words[0].equals("drop")) sniper.drop();
      else System.out.println("Unknown line: " + line);
    }
  }
}
