#!/usr/bin/env python3
"""Stands in for the app's back-end servers (the business and the common host of
assets/http_yolo_config.json) on 127.0.0.1:8765 (BACKEND_PORT overrides).

It answers the paths the app calls with plain JSON {"error": 0, "data": ..., "msg": ""} and no IV
header, so the client reads the body as plain text. Request bodies are encrypted with a key the
source does not hold: they are kept as received, never decrypted; answers come from the path, the
query, the headers and what the stand-in keeps.

To add a path: write a handler taking the request dict (method, path, query, headers, body) and the
kept state, returning the envelope's data (or a Reply for another status or error code, a Stream
for server-sent events, or a Raw file), and list it in ROUTES; a key ending in "/" takes every path
under it.

For tests: GET /_requests[?path=P] lists the requests received (oldest first); POST /_reset forgets
them and all kept state; POST /_stop ends the stand-in; POST /_answer
{"path": P, "status": 200, "reply": {...}} makes the next
request to P get that answer instead of its handler's.
"""
import hashlib
import json
import os
import struct
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit


class Reply:
    def __init__(self, status=200, error=0, data=None, msg=""):
        self.status = status
        self.envelope = {"error": error, "data": data, "msg": msg}


LOCK = threading.Lock()
REQUESTS = []   # every request received, as a dict
STATE = {}      # what handlers keep between requests
ANSWERS = {}    # path -> answers queued by tests (POST /_answer)


def hi(request, state):
    """The heartbeat: counted, answered with no data."""
    state["hi_count"] = state.get("hi_count", 0) + 1
    return {}


def first_open(request, state):
    """The first-open install report: recorded; the channel it would assign is unknown here (the
    attribution travels encrypted), so none is given."""
    state["first_open_count"] = state.get("first_open_count", 0) + 1
    return {"cnl": ""}


def af_install_info(request, state):
    """The AppsFlyer attribution the server holds for the install: it has none, so organic."""
    return {"info": {"af_status": "Organic"}}


def ad_cfg(request, state):
    """The ad config the server keeps (the same shape as assets/ad_config.json's default_ad_config,
    its units named "cfg_..."): AdMob test-style units the AdMob stand-in loads, the special (extra_)
    lists on units of their own (AdMob holds one ad per unit)."""
    unit = "ca-app-pub-3940256099942544/"

    def units(name, platform_id, *ids):
        return [{"platform_cache_type": 100001, "id": platform_id, "loadDelaySec": 0,
                 "name": "cfg_%s_%d" % (name, i), "showDelayMin": 0.0, "unit": unit + u, "weight": i}
                for i, u in enumerate(ids, 1)]
    return state.setdefault("ad_cfg", {
        "admob_cache_available_time": 3600000,
        "ad_max_cache_count": 2,
        "common_interstitial_ad_cloud": units("common_adb_i", 100001, "1033173712", "8691691433"),
        "extra_interstitial_ad_cloud": units("extra_adb_i", 200001, "4411468910"),
        "common_reward_ad_cloud": units("common_reward_adb", 300001, "5224354917"),
        "extra_reward_ad_cloud": units("extra_reward_adb", 110001, "1712485313"),
    })


def report(request, state):
    """An ad click report (its body travels encrypted): counted."""
    state["report_count"] = state.get("report_count", 0) + 1
    return {}


def purchase_verify(request, state):
    """Google Play purchase verification. The order travels encrypted and there is no Play here to
    check it with, so no purchase is ever confirmed: the order is not valid (error 81) and the user
    is not VIP. Only a test's own POST /_answer for this path can make the next answer differ."""
    return Reply(error=81, msg="purchase not confirmed")


def server(name, port, is_vip=False, weight=50):
    """One server of the list: on 127.0.0.1, where a probe may reach it."""
    return {"name": name, "host": "127.0.0.1", "remotePort": port, "password": "placeholder",
            "isVip": is_vip, "isAuto": not is_vip, "weight": weight}


SERVER_GROUPS = [
    {"iso_code": "JP", "group_id": "jp", "desc": "Japan", "normal_show_cnt": 2, "vip_show_cnt": 1,
     "servers": [server("Tokyo 1", 18381), server("Tokyo 2", 18382),
                 server("Tokyo VIP", 18383, is_vip=True)]},
    {"iso_code": "US", "group_id": "us", "desc": "United States", "normal_show_cnt": 1,
     "vip_show_cnt": 1,
     "servers": [server("New York", 18384), server("Dallas VIP", 18385, is_vip=True)]},
]


def server_list(request, state):
    """The server list: the groups this stand-in keeps."""
    return {"server_list": SERVER_GROUPS, "show_ad": True}


def want(request, state):
    """A request for a new location: counted (the wanted region travels encrypted)."""
    state["want_count"] = state.get("want_count", 0) + 1
    return {}

def suggest_message(request, state):
    """The chat's suggested messages, by the role's gender ("man", "girl"), in two sets each."""
    return {"messages": {
        "man": {"one": ["What are you up to?", "Teach me something new"], "two": ["What's your best advice?"]},
        "girl": {"one": ["Where shall we go next?", "What did you eat today?"], "two": ["What song is stuck in your head?"]},
    }}


def cloud_config(request, state):
    """The app's cloud config: the connect time (s) a normal grant and a rewarded video add."""
    return {"vpn_time_normal_sec": 1800, "vpn_time_video_sec": 3600}


class Stream:
    """A reply sent as server-sent events, one `data:` line per frame, each after a short pause."""

    def __init__(self, frames, pause=0.25):
        self.frames = frames
        self.pause = pause


def chat_stream(request, state):
    """The AI chat reply (the client posts plain JSON {message, conversation_id, role_id}): built
    from the message, streamed in frames that each carry the whole text so far; the last frame is
    marked active."""
    message = json.loads(request["body"] or "{}").get("message", "")
    words = ("You said: %s. Tell me more about it!" % message).split(" ")
    size = max(1, (len(words) + 3) // 4)
    cuts = list(range(size, len(words), size)) + [len(words)]
    return Stream([{"data": " ".join(words[:cut]), "active": cut == len(words)} for cut in cuts])


class Raw:
    """A file sent as it is (an image or an audio clip)."""

    def __init__(self, content_type, data):
        self.content_type = content_type
        self.data = data


def body_json(request):
    return json.loads(request["body"] or "{}")


def host_url(request, path):
    return "http://%s%s" % (request["headers"].get("Host", "127.0.0.1"), path)


def sd_new_task(request, state):
    """A new AI-art task (the client posts plain JSON {prompt, output_size "w*h", ...}): kept with
    its prompt and size; its id is handed back."""
    body = body_json(request)
    tasks = state.setdefault("sd_tasks", {})
    task_id = "task%d" % (len(tasks) + 1)
    width, height = (int(v) for v in body.get("output_size", "512*512").split("*"))
    tasks[task_id] = {"prompt": body.get("prompt") or "", "size": (width, height), "checks": 0}
    return {"task": {"task_id": task_id}}


def sd_check_task(request, state):
    """A task's state: processing (status 1) at its first check, finished (status 2) with its
    picture's url from the second on."""
    task_id = body_json(request).get("task_id", "")
    task = state.get("sd_tasks", {}).get(task_id)
    if task is None:
        return Reply(error=404, msg="no such task")
    task["checks"] += 1
    if task["checks"] == 1:
        return {"status": 1, "pos": 0, "urls": []}
    return {"status": 2, "pos": 0, "urls": [host_url(request, "/chat/sd/image/%s.png" % task_id)]}


def sd_image(request, state):
    """A finished task's picture: a PNG of the task's size (scaled down to 128 px at most), one
    colour taken from its prompt."""
    task = state.get("sd_tasks", {}).get(request["path"].rsplit("/", 1)[-1].rsplit(".", 1)[0])
    if task is None:
        return Reply(status=404, error=404, msg="no such picture")
    width, height = task["size"]
    scale = max(width, height) / 128.0
    width, height = max(1, int(width / scale)), max(1, int(height / scale))
    rgb = hashlib.sha1(task["prompt"].encode("utf-8")).digest()[:3]
    rows = b"".join(b"\x00" + rgb * width for _ in range(height))

    def chunk(kind, data):
        return (struct.pack(">I", len(data)) + kind + data
                + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF))
    png = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
           + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))
    return Raw("image/png", png)


def sd_inspirations(request, state):
    """Prompt ideas for a role's drawing tag, made from the tag."""
    tag = body_json(request).get("tag_id", "")
    ideas = ["%s portrait, soft light", "%s landscape at dawn", "%s city street at night"]
    return [{"id": "%s-%d" % (tag, i), "text": idea % tag} for i, idea in enumerate(ideas, 1)]


SENSITIVE_WORDS = ["nude", "blood", "gore"]


def sd_sensitive_check(request, state):
    """The prompt's words that are on the stand-in's short list of refused words."""
    prompt = body_json(request).get("prompt", "").lower()
    return {"words": [w for w in SENSITIVE_WORDS if w in prompt.replace(",", " ").split()]}


def gen_speech(request, state):
    """A message's text in its role's voice: the url of a clip whose length follows the text."""
    body = body_json(request)
    text = body.get("text", "")
    name = hashlib.sha1(("%s|%s" % (body.get("role_id", ""), text)).encode("utf-8")).hexdigest()[:12]
    state.setdefault("voices", {})[name] = len(text.split())
    return {"text": host_url(request, "/chat/voice/%s.wav" % name)}


def voice(request, state):
    """A spoken clip: a WAV (8 kHz, 16-bit mono) tone of 0.3 s a word, 1 s at least."""
    words = state.get("voices", {}).get(request["path"].rsplit("/", 1)[-1].rsplit(".", 1)[0])
    if words is None:
        return Reply(status=404, error=404, msg="no such voice")
    rate = 8000
    frames = int(rate * max(1.0, 0.3 * words))
    samples = b"".join(struct.pack("<h", 8000 if (i // 20) % 2 else -8000) for i in range(frames))
    wav = (b"RIFF" + struct.pack("<I", 36 + len(samples)) + b"WAVEfmt "
           + struct.pack("<IHHIIHH", 16, 1, 1, rate, rate * 2, 2, 16)
           + b"data" + struct.pack("<I", len(samples)) + samples)
    return Raw("audio/wav", wav)


ROUTES = {
    "/prod/cfg": ad_cfg,
    "/report": report,
    "/prod/api/hi": hi,
    "/prod/api/first_open": first_open,
    "/prod/api/first_open/af_install_info": af_install_info,
    "/prod/api/purchase/verify": purchase_verify,
    "/prod/api/server_list": server_list,
    "/prod/api/want": want,
    "/prod/api/cloud_config": cloud_config,
    "/chat/chat_stream": chat_stream,
    "/chat/suggest_message": suggest_message,
    "/chat/sd/new_task": sd_new_task,
    "/chat/sd/check_task": sd_check_task,
    "/chat/sd/image/": sd_image,
    "/chat/sd/inspirations": sd_inspirations,
    "/chat/sd/sensitive_check": sd_sensitive_check,
    "/chat/gen_speech": gen_speech,
    "/chat/voice/": voice,
}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        self.handle_any()

    def do_POST(self):
        self.handle_any()

    def handle_any(self):
        url = urlsplit(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8", "replace") if length else ""
        query = {k: v[0] for k, v in parse_qs(url.query).items()}

        if url.path == "/_requests":
            with LOCK:
                listed = [r for r in REQUESTS if "path" not in query or r["path"] == query["path"]]
            return self.send_json(200, listed)
        if url.path == "/_reset":
            with LOCK:
                REQUESTS.clear()
                STATE.clear()
                ANSWERS.clear()
            return self.send_json(200, {"reset": True})
        if url.path == "/_stop":
            self.send_json(200, {"stopped": True})
            return threading.Thread(target=self.server.shutdown).start()
        if url.path == "/_answer":
            answer = json.loads(body)
            with LOCK:
                ANSWERS.setdefault(answer["path"], []).append(answer)
            return self.send_json(200, {"queued": answer["path"]})

        request = {"method": self.command, "path": url.path, "query": query,
                   "headers": dict(self.headers.items()), "body": body}
        with LOCK:
            REQUESTS.append(request)
            queued = ANSWERS.get(url.path)
            if queued:
                answer = queued.pop(0)
                return self.send_json(answer.get("status", 200), answer.get("reply", {}))
            route = ROUTES.get(url.path) or ROUTES.get(url.path.rsplit("/", 1)[0] + "/")
            if route is None:
                return self.send_json(404, {"error": 404, "data": None, "msg": "no such path"})
            result = route(request, STATE)
        if isinstance(result, Stream):
            return self.send_stream(result)
        if isinstance(result, Raw):
            return self.send_bytes(200, result.content_type, result.data)
        if not isinstance(result, Reply):
            result = Reply(data=result)
        self.send_json(result.status, result.envelope)

    def send_stream(self, stream):
        self.send_response(200)
        self.send_header("Content-Type", "text/event-stream; charset=utf-8")
        self.send_header("Connection", "close")
        self.end_headers()
        for frame in stream.frames:
            time.sleep(stream.pause)
            self.wfile.write(("data: %s\n\n" % json.dumps(frame)).encode("utf-8"))
            self.wfile.flush()
        self.close_connection = True

    def send_json(self, status, obj):
        self.send_bytes(status, "application/json; charset=utf-8", json.dumps(obj).encode("utf-8"))

    def send_bytes(self, status, content_type, data):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        if os.environ.get("BACKEND_LOG"):
            sys.stderr.write("backend: " + (fmt % args) + "\n")


def main():
    port = int(os.environ.get("BACKEND_PORT", "8765"))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    print("backend stand-in on http://127.0.0.1:%d" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
