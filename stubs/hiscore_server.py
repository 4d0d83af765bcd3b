#!/usr/bin/env python3
"""Stand-in for the games' hiscore server (register_hiscore.php on the launchers' *.example hosts),
which is not rebuilt. It answers every upload and keeps what it was sent.

    python3 stubs/hiscore_server.py [port] [file]      (default 8088, stubs/hiscores.txt)

It prints its port, then serves as an HTTP proxy would be asked: start a launcher with
JAVA_OPTS="-Dhttp.proxyHost=localhost -Dhttp.proxyPort=<port>" and HiscorePoster's GET to the
game's host arrives here. Each upload is kept as one line of JSON (the fields of the query, the
host and path it was sent to, and "hash_ok": whether h is the MD5 of u + s + "salt" as
HiscorePoster.createHashtag makes it); it answers 200 "ok", or 403 "bad hash".
"""
import hashlib, json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlsplit, parse_qs

port = int(sys.argv[1]) if len(sys.argv) > 1 else 8088
keep = sys.argv[2] if len(sys.argv) > 2 else "stubs/hiscores.txt"


class Upload(BaseHTTPRequestHandler):
	def do_GET(self):
		url = urlsplit(self.path)
		sent = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
		made = format(int.from_bytes(hashlib.md5((sent.get("u", "") + sent.get("s", "") + "salt").encode("utf-8")).digest(), "big"), "x")
		sent.update(host=url.netloc or self.headers.get("Host", ""), path=url.path, hash_ok=made == sent.get("h"))
		with open(keep, "a") as f:
			f.write(json.dumps(sent) + "\n")
		answer = b"ok" if sent["hash_ok"] else b"bad hash"
		self.send_response(200 if sent["hash_ok"] else 403)
		self.send_header("Content-Length", str(len(answer)))
		self.end_headers()
		self.wfile.write(answer)


server = HTTPServer(("127.0.0.1", port), Upload)
print(server.server_address[1], flush=True)
server.serve_forever()
